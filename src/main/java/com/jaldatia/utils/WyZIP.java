/*
 * Zip and file helpers for an app folder rooted at AppState.currentUrl. UnZipFolder and ZipFolder
 * unpack an archive into a folder and pack a folder into an archive, with entryFile rejecting
 * entry names that resolve outside the unpack target. Images live in "wy_img.zip" and are copied
 * into "wy_imgss/" either all at once by readFile, which calls GetFileList and then sends message
 * 100 to a Handler, or one at a time by showImage through jieYaFile, writeSd and UpZip. When an
 * image still cannot be decoded after that, showImage shows an error drawable, sends a broadcast
 * and deletes the zip. The rest read, write, size and delete small files in the same folder and
 * save bitmaps into "mylovercar_titleImags".
 */
package com.jaldatia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ralvivik.R;

import app.state.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * WYZIP压缩文件类
 *
 * @info 提供有关ZIP压缩的一些方法
 */
public class WyZIP {
	/**
	 * Copy buffer for writeSd; the other copy loops use their own 1024-byte buffers.
	 */
	private final static int BUFFER_SIZE = 1024 * 8; //创建一个内部常量
	/**
	 * 解压一个压缩文档 到指定位置
	 *
	 * @param zipFileString 压缩包名字
	 * @param outPathString 要解压缩路径
	 * @throws Exception
	 */
	public static void UnZipFolder(String zipFileString, String outPathString)
			throws Exception {
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(
				zipFileString));
		try {
		ZipEntry zipEntry;  //压缩包点条目      (解压缩包字节输入流)
		String szName = "";
		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();

			// Directory entry names end in '/', which the substring drops, so "imgs/" becomes
			// "imgs".
			if (zipEntry.isDirectory()) {
				//获取部件的文件夹名
				szName = szName.substring(0, szName.length() - 1);
				// entryFile throws for a name that resolves outside outPathString, which stops the
				// whole extraction and leaves entries already written in place.
				File folder = entryFile(outPathString, szName);
				folder.mkdirs();
			} else {
				File file = entryFile(outPathString, szName);
				// createNewFile needs the parent folder to exist, so a file nested in a folder
				// relies on that folder's entry coming earlier in the archive.
				file.createNewFile();
				// 获取文件的输出流
				FileOutputStream out = new FileOutputStream(file);
				try {
				int len;
				byte[] buffer = new byte[1024];
				// 读取（字节）字节到缓冲区
				while ((len = inZip.read(buffer)) != -1) {
					// 从缓冲区（0）位置写入（字节）字节
					out.write(buffer, 0, len);
					//刷新此缓冲的输出流
					out.flush();
				}
				} finally {
					out.close();
				}
			}
		}
		} finally {
			inZip.close();
		}
	}

	/**
	 * 返回条目在解压目录下对应的文件，条目不在该目录内时抛出异常
	 */
	private static File entryFile(String outPathString, String szName) throws IOException {
		// Both paths are made canonical so ".." and symbolic links are resolved before comparing;
		// a name such as "../x" lands in the parent of the target and is rejected.
		File base = new File(outPathString + File.separator).getCanonicalFile();
		File target = new File(outPathString + File.separator + szName);
		String basePath = base.getPath();
		String targetPath = target.getCanonicalPath();
		// Comparing with a trailing separator keeps a sibling such as "out2" from passing as
		// inside "out".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target dir: " + szName);
		}
		return target;
	}

	/**
	 * 压缩一个文件夹的内容（包含文件夹本身）
	 *
	 * @param folderPath 压缩文件夹名字（当前操作路径）
	 * @param filePath   压缩包名字(路径)
	 * @throws Exception
	 */
	public static void ZipFolder(String folderPath, String filePath) throws Exception {
		ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(filePath)); //压缩文件输出流
		File file = new File(folderPath);
		// The parent path and the folder's own name are passed separately so entry names start
		// with the folder's name, e.g. folder "/sd/pics" yields entries like "pics/a.png".
		ZipFiles(file.getParent() + File.separator, file.getName(), outZip);
		outZip.finish();
		outZip.close();
	}

	/**
	 * 压缩文件
	 *
	 * @param folderString
	 * @param fileString
	 * @param zipOutputSteam
	 * @throws Exception
	 */
	private static void ZipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
		if (zipOutputSteam == null)
			return;
		File file = new File(folderString + fileString);
		if (file.isFile()) {  //判断是否文件
			ZipEntry zipEntry = new ZipEntry(fileString);  //压缩文件名字
			FileInputStream inputStream = new FileInputStream(file);
			try {
			zipOutputSteam.putNextEntry(zipEntry);  //创建新文件链接
			int len;
			byte[] buffer = new byte[1024];
			while ((len = inputStream.read(buffer)) != -1) {
				zipOutputSteam.write(buffer, 0, len);
			}
			zipOutputSteam.closeEntry();
			} finally {
				inputStream.close();
			}
		} else {  // 文件夹
			String fileList[] = file.list();
			// An empty folder is stored as an entry whose name ends in the separator, which
			// ZipEntry.isDirectory reports as a directory.
			if (fileList.length <= 0) {  //是空文件夹
				ZipEntry zipEntry = new ZipEntry(fileString + File.separator);  //获取压缩文件名
				zipOutputSteam.putNextEntry(zipEntry);  // 开始下一个压缩文档
				zipOutputSteam.closeEntry();  //关闭输入流
			}
			for (int i = 0; i < fileList.length; i++) {

				ZipFiles(folderString, fileString + File.separator + fileList[i], zipOutputSteam);
			}

		}

	}
	
	
	/**
	 * 读取压缩文档的内容
	 * @param zipFilenameString   压缩包名字
	 * @param fileString   读取的文件名
	 * @return   返回的文件（输入流）
	 * @throws Exception   
	 */
    public static InputStream UpZip(String zipFilenameString, String fileString) throws Exception {  
        // The returned stream reads from this ZipFile, which is closed when that stream is closed. A
        // name not found at the top level is looked for inside the archive's folders; a missing name
        // leaves the entry null, so getInputStream throws; the ZipFile is closed first.
        final ZipFile zipFile = new ZipFile(zipFilenameString);  
        InputStream in;
        try {
            ZipEntry entry = zipFile.getEntry(fileString);
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entry == null && entries.hasMoreElements();) {
                ZipEntry next = entries.nextElement();
                // Matching on "/" plus the name means "a.png" finds "imgs/a.png" but not
                // "imgs/ba.png"; the loop stops at the first match because its condition checks
                // entry == null.
                if (next.getName().endsWith("/" + fileString)) {
                    entry = next;
                }
            }
            in = zipFile.getInputStream(entry);
        } catch (RuntimeException | IOException e) {
            zipFile.close();
            throw e;
        }
  
        return new FilterInputStream(in) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    zipFile.close();
                }
            }
        };
  
    }  


	/**
	 * 返回这个zip文件所有文件
	 * @param zipFileString   zip文件名字
	 * @param bContainFolder    包含文件夹
	 * @param bContainFile    包含文件
	 * @return
	 * @throws Exception
	 */
	public static List<File> GetFileList(String zipFileString, boolean bContainFolder, boolean bContainFile) throws Exception {
		List<File> fileList = new ArrayList<File>();
		 // Opening the file first makes a missing archive throw FileNotFoundException before the
		 // output folder is touched.
		 FileInputStream fs = new FileInputStream(zipFileString);
		 System.out.println(">>>>"+fs);
		 fs.close();
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
		ZipEntry zipEntry;
		String szName = "";

		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();
			if (zipEntry.isDirectory()) {
				//获取文件夹名字
				szName = szName.substring(0, szName.length() - 1);
				File folder = new File(szName);
				if (bContainFolder) {
					fileList.add(folder);
				}
			} else {
				 // mkdir creates one level only, so AppState.currentUrl must already exist for the
				 // folder to be made.
				 File img = new File(AppState.currentUrl+"wy_imgss/");
				  if(!img.exists()&&!img.isDirectory()){
					   img.mkdir();
				   }		
				 // Folder parts are stripped, so every file lands flat in wy_imgss and two entries
				 // with the same base name write to the same file.
				 szName = szName.substring(szName.lastIndexOf("/")+1, szName.length());
				File file = new File(img.getAbsolutePath()+"/"+szName);
				if(bContainFile) {
					fileList.add(file);
					
					file.length();
					// Copying happens only when bContainFile is true, and each file reopens the
					// archive through UpZip, which finds the entry again by base name.
					writeSd(img.getAbsolutePath()+"/"+szName,zipFileString,file);
				}

			}
		}
		inZip.close();
		
			// Reached only when the loop finishes without throwing, since exceptions from the
			// entries propagate out of this method.
			writeFileSdcard("download1.text", "ok");

		return fileList;
	}
	
	
	/**
	 * 获取目录，不存在时创建
	 */
	private static File getFolud(String url){
		File img = new File(AppState.currentUrl+url);
		 if(!img.exists()&&!img.isDirectory()){
			   img.mkdirs();
		   }		
		 return img;
	}
	/**
	 * Creates an empty target file if needed, then copies the entry from wy_img.zip over it. The
	 * result is false only when createNewFile throws; a failed copy is printed and still returns
	 * true, so showImage learns of it only when decoding fails.
	 */
	private static boolean jieYaFile(String url){
		File img = getFolud("wy_imgss");
		File file = new File(img.getAbsolutePath()+"/"+url);
		boolean success = false;
		if (!file.exists()){
			try {
				file.createNewFile();
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			success = true;
		}
		try {
			writeSd(img.getAbsolutePath()+"/"+url, AppState.currentUrl+"wy_img.zip",file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	/**
	 * Looks up the entry named file.getName(), at the top level or inside a folder.
	 */
	private static void writeSd(String imgUrl,String zipFileString,File file) throws Exception{
		InputStream InZip = UpZip(zipFileString,file.getName());
		try {
		FileOutputStream out = new FileOutputStream(imgUrl);
		try {
		byte[] buffer = new byte[BUFFER_SIZE];
		int readCount = 0;
		while((readCount = InZip.read(buffer))>0){
			out.write(buffer, 0, readCount);
		}		
		} finally {
			out.close();
		}
		} finally {
			// Closing this stream also closes the ZipFile that UpZip opened.
			InZip.close();
		}
	}
	/**
	 * Message 100 is sent whether or not extraction threw, since the exception is caught first.
	 */
	public static void readFile(Handler handler){
		try {
			GetFileList(AppState.currentUrl+"wy_img.zip", false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(handler!=null){
			 Message smg = handler.obtainMessage();
		        smg.what = 100;
		        handler.sendMessage(smg);
		}		
	}
	
	private static void deleZip(){
		File file = new File(AppState.currentUrl+"wy_img.zip");
		if(file.exists()){
			file.delete();
		}
	}
	/**
	 * Returns null when the file cannot be opened or BitmapFactory cannot decode its bytes.
	 */
	public static Bitmap getLoacalBitmap(String url) {
	     try {
	          FileInputStream fis = new FileInputStream(url);
	          try {
	          return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
	          } finally {
	          fis.close();
	          }
 
	         } catch (Exception e) {
	          e.printStackTrace();
	          return null;
	          }
	}
	/**
	 * 0 for a missing path or a plain file; otherwise the number of direct children.
	 */
	public static int getFiles(String fileUrl) {
		File file = new File(fileUrl);
		if (!file.exists() || !file.isDirectory())
			return 0;
		return file.listFiles().length;
	}
	public static ArrayList<String> getImgUrs() {
		ArrayList<String> imgUrls = new ArrayList<String>();
		// The list stays empty unless the folder holds at least three files; each entry is
		// "index/name", e.g. "0/a.png", in listFiles order, which File does not guarantee to be
		// sorted.
		if (getFiles(AppState.currentUrl + "mylovercar_titleImags") >= 3) {
			File[] files = new File(AppState.currentUrl + "mylovercar_titleImags")
					.listFiles();
			for (int i = 0; i < files.length; i++) {
				imgUrls.add(i + "/" + files[i].getName());
			}
			return imgUrls;
		}
		return imgUrls;
	}
	/**
	 * Returns null when external storage is not mounted.
	 */
	public static String getSDPath(){ 
		   File sdDir = null; 
		   boolean sdCardExist = Environment.getExternalStorageState()   
		                       .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
		   if   (sdCardExist)   
		   {                               
		     sdDir = Environment.getExternalStorageDirectory();//获取跟目录
		  }   
		    
		   return sdDir == null ? null : sdDir.toString(); 
		   
		}

	/**
	 * The extracted copy is tried first; with no zip left, the error drawable is shown directly.
	 * Otherwise the single entry is extracted and decoded again; a second failure shows the error
	 * drawable, sends the show_load broadcast with isShow "yes" and deletes the zip, so later
	 * calls go straight to the error drawable. When jieYaFile returns false the ImageView is left
	 * unchanged.
	 */
	public static void showImage(Context mContext,String imgUrl,ImageView img) {
		Bitmap bitmap = getLoacalBitmap(AppState.currentUrl+"wy_imgss/"+imgUrl);
		if(bitmap!=null){
			img.setImageBitmap(bitmap);
		}
		else if(!isZipExist()){
			img.setImageResource(R.drawable.hot_error);
		}
		
		else{
			if(jieYaFile(imgUrl)){
				bitmap = getLoacalBitmap(AppState.currentUrl+"wy_imgss/"+imgUrl);
				if(bitmap!=null){
					img.setImageBitmap(bitmap);
				}
				else{
					img.setImageResource(R.drawable.hot_error);
					sendBrodcast1(mContext);
					delteFile();
				   
				}
			}
		
		}	
	}
	
	private static void delteFile(){
		File file = new File(AppState.currentUrl+"wy_img.zip");
		if(file.exists()){
			file.delete();
		}
	}
	public static boolean isZipExist(){
		File file = new File(AppState.currentUrl+"wy_img.zip");
		return file.exists();
	}

	private static void sendBrodcast1(Context context){
		   Intent intent = new Intent();
		   intent.setAction("com.ralvivik.show_load");
		   intent.putExtra("isShow", "yes");
	       context.sendBroadcast(intent);
	   }
	
	public static boolean isStorageState(){
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * 向sd写入内容
	 * @param fileString
	 * @param contextString
	 */
	public static void writeFileSdcard(String fileString, String contextString) {
		
		careteFile(fileString);
		
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(AppState.currentUrl+fileString);
			// Replaces any earlier content; getBytes uses the platform default charset.
			fileOutputStream.write(contextString.getBytes());// 将要写入的字符串转换为byte数组
			fileOutputStream.close(); // 关闭文件输出流
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取SD卡中文本文件
	 * @param fileString 文件名
	 * @return
	 */
	public static String readFileSdcard(String fileString) {
		String resultString=""; 
		try {
			FileInputStream fileInputStream = new FileInputStream(AppState.currentUrl	+ fileString);
			// The buffer is sized by available() and filled by one read; failures are printed and
			// "" is returned.
			byte[] buffer = new byte[fileInputStream.available()];
			fileInputStream.read(buffer);
			resultString=EncodingUtils.getString(buffer, "UTF-8"); // 将byte数组用UTF-8编码表示的字符串返回
			fileInputStream.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}
	/**
	 * 
	 *	获取压缩包大小
	 */
	
	public static long getZipSize(){
		long size = 0l;
		File file = new File(AppState.currentUrl+"wy_img.zip");
		if(file.exists()){
			size = file.length();
		}
		return size;
	}
	/**
	 * 删除 文件 内容
	 * @param name
	 */
	
	public static void deleteFileContent(String name){
		// Deletes the file and then recreates it empty, so the name exists afterwards even if it
		// did not before.
		File file = new File(AppState.currentUrl+name);
		if(file.exists()){
			file.delete();
		}
		careteFile(name);
	}
	
	/**
	 * Creates the file empty only if absent; parent folders are not created and failures are
	 * printed.
	 */
	public static void careteFile(String url){
    	 File file = new File(AppState.currentUrl+url);
	       if(!file.exists()){
	    	   try {
	    		   file.createNewFile();
			    }catch (Exception e) {
				e.printStackTrace();
			}
	       }
    }
	public static void saveBitMap(Bitmap bitmap,String picName) {
        
        File img = getFolud("mylovercar_titleImags");
        File file = new File(img.getAbsolutePath()+"/"+picName);
        FileOutputStream out = null;
        try {
			if (!file.exists()) {
			    file.createNewFile();
			}  
        } catch (IOException e1) {
        }
        try{
            // A file that cannot be opened for writing ends the method without saving.
            out = new FileOutputStream(file);
        }catch(Exception e){
        	e.printStackTrace();
        	return;
        }
        
        try {
            // PNG is lossless, so the quality value 100 is ignored; an existing file of the same
            // name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
