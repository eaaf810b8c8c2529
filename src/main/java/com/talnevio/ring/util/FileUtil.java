/*
 * Static helpers for files on device storage: creating, reading, copying and deleting files and
 * folders, picking a storage root, splitting names, measuring and formatting sizes, and reading an
 * MP3's trailing ID3v1 tag. Most methods swallow I/O errors and report failure as false, null, -1
 * or empty strings, while getStringFromFile and convertStreamToString pass IOException on.
 * delAllFile and delFolder call each other to empty a tree before removing its folders.
 */
package com.talnevio.ring.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

	public boolean saveBitmap() {
		return true;
	}

	/**
	 * 创建单个文件
	 * @param destFileName
	 * @return boolean
	 * **/
	public static boolean CreateFile(String destFileName) {
		// Any existing file at the path is deleted first, so a true result means a newly created
		// empty file; a failed delete returns false.
		File file = new File(destFileName);
		if (file.exists()) {
			LogUtil.error("创建单个文件" + destFileName + "目标文件已存在， 删除");		
			if (!file.delete()) return false;		
		}

		if (destFileName.endsWith(File.separator)) {
			LogUtil.error("创建单个文件" + destFileName + "失败，目标不能是目录！");
			return false;
		}

		//判断目标文件所在的路径是否存在
		if (!file.getParentFile().exists()) {
			LogUtil.error("目标文件所在路径不存在，准备创建。。。");
			//如果目标文件所在的文件夹不存在，则创建父文件夹
			if (!file.getParentFile().mkdirs()) {
				LogUtil.error("创建目录文件所在的目录失败！");
				return false;
			}
		}

		//创建目标文件
		try {
			if (file.createNewFile()) {
				LogUtil.error("创建单个文件" + destFileName + "成功！");
				return true;
			} else {
				LogUtil.error("创建单个文件" + destFileName + "失败！");
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.error("创建单个文件" + destFileName + "失败！");
			return false;
		}
	}

	/**
	 * @Description:从一个文件得到文件的内容
	 * @param file
	 * @return
	 * @throws IOException String
	 */
	public static String getStringFromFile (File file) throws IOException {  
		FileInputStream fin = new FileInputStream(file);  
		String ret = convertStreamToString(fin);  
		//Make sure you close all streams.  
		fin.close();          
		return ret;  
	}  
	/**
	 * Returns the whole file as bytes, or null when the file is null or opening or reading fails;
	 * the array is sized from file.length() cast to int before reading, then filled in 512-byte
	 * chunks at a running offset.
	 */
	public static byte[] getBytesFromFile(File file) {
		byte[] ret = null;
		if(file!=null){
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				int length = (int) file.length();
				byte[] data = new byte[length];
				if(length!=-1){
					byte[] buffer = new byte[512];
					int offset = 0;
					int len = 0;
					while((len=in.read(buffer))>0){
						System.arraycopy(buffer, 0, data, offset, len);
						offset += len;
					}
				}
				ret = data;
			}catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(in!=null){
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return ret;
	}
	/**
	 * Appends "\n" after every line read, so any line ending becomes "\n" and the last line also
	 * gets one: "a\r\nb" becomes "a\nb\n".
	 */
	public static String convertStreamToString(InputStream is) 
			throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		return sb.toString();
	}
	/**
	 * 生成总目录
	 * @param path
	 */
	public static void makeRootDirectory(String path) {
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 删除指定目录下文件及子目录下所有文件
	 * @param path
	 * @return
	 */
	public static boolean delAllFile(String path) {
		// Deletes everything inside the folder but keeps the folder itself. Returns false for a
		// missing path or a plain file, and true only when at least one subdirectory was found; a
		// folder holding only files returns false even after they are deleted.
		boolean flag = false;
		File file = new File(path);
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			// Subfolders are emptied recursively before delFolder removes them, since File.delete
			// cannot remove a non-empty directory.
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
				delFolder(path + "/" + tempList[i]);// 再删除空文件夹
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * 删除文件夹
	 */
	public static void delFolder(String folderPath) {
		// Empties the folder through delAllFile, then deletes the now empty folder; exceptions are
		// printed and swallowed.
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			String filePath = folderPath.toString();
			java.io.File myFilePath = new java.io.File(filePath);
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the external storage root when its state is mounted, otherwise the app's internal files
	 * directory; returns null when storage is not mounted and context is null.
	 */
	public static String getPath(Context context){
		File fileRoot = null;
		String sdCardState=Environment.getExternalStorageState();//获取当前外部存储设备的状态
		if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
			fileRoot = Environment.getExternalStorageDirectory();//获取跟目录
		}else{
			LogUtil.info("没有SD卡");
			if (context != null) {
				fileRoot = context.getFilesDir();
			}
		}
		return fileRoot==null ? null : fileRoot.getPath();
	}
	/**
	 * 文件保存到SD卡
	 * @param imgFile 源文件
	 * @param file 目标文件
	 */
	public static void writeMusic(File imgFile,File file) {
		// Copies imgFile into file after creating the target's parent folders and the file;
		// existing content is overwritten because FileOutputStream opens without append.
		try {
			LogUtil.error("music.getParent()="+file.getParent());
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			FileInputStream in = new FileInputStream(imgFile);
			try {
				FileOutputStream out = new FileOutputStream(file);
				// The nested finally blocks close the output, then the input, even when a read or
				// write throws; the exception is then printed and swallowed.
				try {
					byte buffer[] = new byte[1024];
					int len;
					while((len = in.read(buffer))!=-1){
						out.write(buffer, 0, len);
						buffer = new byte[1024];
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 在sd卡上建立目录
	 * @param destFileName
	 */
	public static boolean isExistsFilePath(String destFileName){
		boolean isSuccess = false;
		File destFile = new File(destFileName);
		if(!destFile.exists()){
			isSuccess = destFile.mkdirs();
		}else{
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Returns the text after the last separator, so "/sdcard/ring/a.mp3" gives "a.mp3"; a path
	 * without a separator comes back whole, a trailing separator gives "", and null or empty input
	 * gives null.
	 */
	public static String getFullFileNameFromAbsolutePath(final String absolutePath){
		String fileName = null;
		if(ToolsUtil.isStringNullOrEmpty(absolutePath)){
			return fileName;
		}
		fileName = absolutePath;
		if(absolutePath.contains(File.separator)){
			int index = absolutePath.lastIndexOf(File.separator);
			fileName = absolutePath.substring(index+1, absolutePath.length());
		}
		return fileName;
	}	
	/**
	 * 获取指定路径下的所有文件名（包含全路径）
	 * @param folderPath
	 * @return
	 */
	public static List<File> getAllFiles(final String folderPath){
		// Collects only regular files directly inside the folder, without recursion. A missing
		// folder is created with mkdir, which makes just the last level; if listing fails the list
		// stays empty.
		List<File> fileNames = new ArrayList<File>();
		LogUtil.info("FileUtil.getAllFiles(): "+folderPath);
		File file = new File(folderPath);
		if(!file.exists()){
			file.mkdir();
		}
		File[] files = file.listFiles();
		if(files!=null){
			for (int i = 0; i < files.length; i++) {
				if(files[i].isFile()){
					fileNames.add(files[i]);
				}
			}
		}
		LogUtil.info("FileUtil.getAllFiles(): "+fileNames.toString());
		return fileNames;
	}
	/**
	 * 获取文件名称的扩展名
	 * @param fileName
	 * @return
	 */
	public static String getFileNameExtision(final String fileName) {
		// Takes the text after the last dot: "song.tar.gz" gives "gz", "song." gives "", and a
		// name with no dot, or null or empty input, gives null.
		if (ToolsUtil.isStringNullOrEmpty(fileName)) {
			return null;
		}
		if (fileName.contains(".")) {
			return fileName.substring(fileName.lastIndexOf(".") + 1,
					fileName.length());
		}
		return null;
	}
	/**
	 * 获取文件名称(除去扩展名)
	 * @param fileFullName
	 * @return
	 */
	public static String getFileNameExceptExtision(final String fileFullName) {
		if (ToolsUtil.isStringNullOrEmpty(fileFullName)) {
			return null;
		}
		String fileName = fileFullName;
		if (fileFullName.contains(".")) {
			fileName = fileFullName.substring(0, fileFullName.lastIndexOf("."));
		}
		return fileName;
	}
	/**
	 * <b>获取目录文件大小</b><br>
	 * @param dir
	 * @return
	 */
	public static long getFilePathSize(final String dir){
		// -1 marks a null, empty or nonexistent path. Folders are summed recursively over all
		// nested files, while a plain file path yields 0 because listFiles returns null for it.
		long dirSize = -1;
		if(ToolsUtil.isStringNullOrEmpty(dir)){
			return dirSize;
		}
		File file = null;
		try{
			file = new File(dir);
		}catch(Exception e){
			return dirSize;
		}
		if(file.exists()){
			dirSize = 0;
			File[] fileList = file.listFiles();
			for (int i = 0; fileList != null && i < fileList.length; i++) {
				if(fileList[i].isDirectory()){
					dirSize = dirSize + getFilePathSize(fileList[i].getAbsolutePath());
				}else{
					dirSize = dirSize + fileList[i].length();
				}
			}
		}
		return dirSize;
	}
	/**
	 * <b>获取格式化后的文件大小</b><br>
	 * @param fileSize
	 * @return
	 */
	public static String getFileSizeString(final long fileSize){
		// Chooses the unit by 1024 thresholds with two decimals: 1536 gives "1.50 KB", 5242880
		// gives "5.00 MB", 500 gives "500 字节", 0 gives "0", and a negative size such as -1 gives
		// "未知".
		String fileSizeStr = String.valueOf(fileSize) + " 字节";
		if(fileSize > 0 && fileSize < 1024){
			fileSizeStr = String.valueOf(fileSize) + " 字节";
		}else if(fileSize >= 1024 && fileSize < 1024*1024){
			fileSizeStr = String.format("%.2f", (fileSize * 1.0 / 1024)) + " KB";
		}else if(fileSize >= 1024*1024 && fileSize < 1024*1024*1024){
			fileSizeStr = String.format("%.2f", (fileSize * 1.0 / 1024 / 1024)) + " MB";
		}else if(fileSize >= 1024*1024*1024){
			fileSizeStr = String.format("%.2f", (fileSize * 1.0 / 1024 / 1024 / 1024)) + " GB";
		}else if(fileSize == 0){
			fileSizeStr = "0";
		}else{
			fileSizeStr = "未知";
		}
		return fileSizeStr;
	}
	
	/**
     * 读取mp3的标签
     * @param file  mp3的文件的路径
     * @return  mp3标签的信息 -> { title , artisit,album,year,comment }
     */
    public static String[] getMp3MusicTag(File file){
    	// Reads the last 128 bytes and accepts them only if they begin with "TAG", as in the ID3v1
    	// layout; otherwise five empty strings come back. A file shorter than 128 bytes makes the
    	// seek throw, and that exception is swallowed with the same empty result.
    	String[] tagdetail = { "" , "" , "" , "" , ""};
    	RandomAccessFile raf = null;
    	int len;
    	int TAG_LENGTH = 128;
    	try {
    		raf = new RandomAccessFile(file,"r");
    		byte[] buf =  new byte[TAG_LENGTH];
    		raf.seek(raf.length()-128);
    		raf.read(buf);
    		if(buf.length == TAG_LENGTH){
    			String tag = new String(buf,0,3);
    			if(!"TAG".equalsIgnoreCase(tag)){
    				return tagdetail;
    			}
    			// Fields sit at fixed byte offsets: title 3–32, artist 33–62, album 63–92, year
    			// 93–96 and comment 97–124, each decoded as UTF-8 and trimmed.
    			int start = 3;
    			len = 30;
    			String mp3_title = new String(buf,start,len,"utf-8").trim().toString();
    			tagdetail[0] = mp3_title;
    			start = start+len;
    			String mp3_artist = new String(buf,start,len,"utf-8").toString().trim();
    			tagdetail[1] = mp3_artist;
    			start = start+len;
    			String mp3_album = new String(buf,start,len,"utf-8").toString().trim();
    			tagdetail[2] = mp3_album;
    			len = 4;
    			start = start + 30;
    			String mp3_year = new String(buf,start,len,"utf-8").toString().trim();
    			tagdetail[3] = mp3_year;
    			start = start+len;
    			len = 28;
    			String mp3_comment = new String(buf,start,len,"utf-8").toString().trim();
    			tagdetail[4] = mp3_comment;
    		}
    	}  catch (Exception e) {
    	} finally{
    		try {
			if(raf!=null){
				raf.close();
			}
    		} catch (IOException e) {
    		}
    	}
    	return tagdetail;
    }
}
