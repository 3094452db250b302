/*
 * Splits one remote file into byte ranges, one per thread, and downloads them in parallel into a
 * single local file at matching offsets. getLoadInfo must run first: it loads or creates the
 * per-thread rows and returns total and completed sizes. download then starts one DownloadThread
 * per row, and pause followed by a later download resumes from the saved offsets. The volatile
 * state is shared by the caller and all workers, and each worker stops after its current chunk
 * once state reads PAUSE.
 */
package com.jaldatia.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.database.DownloadInfoLoader;

import com.jaldatia.model.DownloadInfo;
import com.jaldatia.model.LoadInfo;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 断点续传下载器：文件按线程数分段，各段用 HTTP Range 下载，进度保存在 DownloadInfoLoader 中；
 * 每写入一块向 Handler 发送 what=1，arg1=本块字节数，obj=下载地址
 */
public class FileDownloader {
	/**
	 * state starts at INIT, and isDownloading reports true only while it is DOWNLOADING; a worker
	 * failure also moves it to PAUSE.
	 */
	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;

	private final String urlstr;
	private final String localfile;
	private final int threadcount;
	private final Handler mHandler;
	private final DownloadInfoLoader infoLoader;
	private List<DownloadInfo> infos;
	private final List<DownloadThread> threads = new ArrayList<DownloadThread>();
	private volatile int state = INIT;

	public FileDownloader(String urlstr, String localfile, int threadcount, Context context, Handler mHandler) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
		this.mHandler = mHandler;
		infoLoader = new DownloadInfoLoader(context);
	}

	public boolean isDownloading() {
		return state == DOWNLOADING;
	}

	/**
	 * 第一次下载时按线程数分段并保存，否则读取保存的进度
	 */
	public LoadInfo getLoadInfo(int fileSize) {
		infos = infoLoader.getDownloadInfos(urlstr);
		if (infos.isEmpty()) {
			// threadcount must be at least 1, because it divides here. With fileSize 1000 and 3
			// threads, range is 333 and the rows cover 0–332, 333–665 and 666–999. The last thread
			// takes the remainder left by integer division.
			int range = fileSize / threadcount;
			for (int i = 0; i < threadcount - 1; i++) {
				infos.add(new DownloadInfo(i, i * range, (i + 1) * range - 1, 0, urlstr));
			}
			infos.add(new DownloadInfo(threadcount - 1, (threadcount - 1) * range, fileSize - 1, 0, urlstr));
			infoLoader.saveInfos(infos);
			return new LoadInfo(fileSize, 0);
		}
		// On resume, the total is rebuilt from the saved ranges rather than from fileSize, and the
		// completed count sums each thread's progress: 100 + 333 + 0 gives 433 of 1000.
		int size = 0;
		int compeleteSize = 0;
		for (DownloadInfo info : infos) {
			compeleteSize += info.getCompeleteSize();
			size += info.getEndPos() - info.getStartPos() + 1;
		}
		return new LoadInfo(size, compeleteSize);
	}

	/**
	 * 从保存的位置开始下载（先调用 getLoadInfo）
	 */
	public void download() {
		// Nothing starts until getLoadInfo has set infos. A call made while already downloading is
		// ignored; otherwise pause first joins any earlier threads, so old and new threads do not
		// write the same range at once.
		if (infos != null) {
			if (state == DOWNLOADING) {
				return;
			}
			pause();
			state = DOWNLOADING;
			threads.clear();
			for (DownloadInfo info : infos) {
				DownloadThread thread = new DownloadThread(info.getThreadId(), info.getStartPos(),
						info.getEndPos(), info.getCompeleteSize());
				threads.add(thread);
				thread.start();
			}
		}
	}

	/**
	 * 暂停：断开各线程的连接并等它们结束，返回时已写入的块都已保存进度并发出消息，
	 * 继续下载时只有新的一组线程
	 */
	public void pause() {
		// Set first so workers leave their loop after the chunk they are writing. disconnect
		// unblocks a read that is waiting on the network, and join blocks the calling thread until
		// each worker returns.
		state = PAUSE;
		for (DownloadThread thread : threads) {
			HttpURLConnection connection = thread.connection;
			if (connection != null) {
				connection.disconnect();
			}
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * 下载完成：删除保存的进度
	 */
	public void finishDownload(String url) {
		infoLoader.delete(url);
	}

	public void shutdown() {
		infoLoader.close();
	}

	private class DownloadThread extends Thread {
		private final int threadId;
		private final int startPos;
		private final int endPos;
		private int compeleteSize;
		private volatile HttpURLConnection connection;

		DownloadThread(int threadId, int startPos, int endPos, int compeleteSize) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compeleteSize;
		}

		@Override
		public void run() {
			RandomAccessFile randomAccessFile = null;
			InputStream is = null;
			try {
				connection = (HttpURLConnection) new URL(urlstr).openConnection();
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("GET");
				// Resumes at the first byte not yet written: with startPos 333 and 100 bytes done,
				// the header is bytes=433-665.
				connection.setRequestProperty("Range", "bytes=" + (startPos + compeleteSize) + "-" + endPos);
				// Mode rwd writes each chunk's content to storage before write returns, so the
				// file is at least as far along as the progress saved just after it.
				randomAccessFile = new RandomAccessFile(localfile, "rwd");
				randomAccessFile.seek(startPos + compeleteSize);
				is = connection.getInputStream();
				byte[] buffer = new byte[4096];
				int length;
				while ((length = is.read(buffer)) != -1) {
					randomAccessFile.write(buffer, 0, length);
					compeleteSize += length;
					infoLoader.updataInfos(threadId, compeleteSize, urlstr);
					Message message = Message.obtain();
					message.what = 1;
					message.obj = urlstr;
					message.arg1 = length;
					mHandler.sendMessage(message);
					// The state check comes after the progress update and the message, so a paused
					// worker has already recorded and reported its last chunk.
					if (state == PAUSE) {
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure ends only this worker, but it flips the shared state to PAUSE, so
				// isDownloading turns false and download can start all threads again. When pause
				// caused the failure by disconnecting, state is already PAUSE.
				if (state == DOWNLOADING) {
					state = PAUSE;
				}
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (randomAccessFile != null) {
						randomAccessFile.close();
					}
					if (connection != null) {
						connection.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
