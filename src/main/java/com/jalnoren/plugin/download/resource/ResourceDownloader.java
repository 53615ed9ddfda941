/*
 * Downloads a resource archive or an APK through DownloadManager2 and mirrors its progress into
 * SharedPrefs under "progress", so other code can poll it: a percentage string while running, "-1"
 * on failure and "100" when done. The last started task is kept in a static field, which
 * cancelDownload uses to pause it. unzipResource expects the archive at path/resource.zip,
 * extracts it into path/resource and deletes the zip, setting "unzip_Status" to "0" before and "1"
 * after.
 */
package com.jalnoren.plugin.download.resource;

import com.jalnoren.app.AppPaths;
import com.jalnoren.util.FileUtil;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.ZipUtils;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager2;

import java.io.File;

public class ResourceDownloader {
	
	/**
	 * Holds only the most recently started download; each call to download replaces it, so
	 * cancelDownload cannot reach earlier tasks.
	 */
	public static DownloadInfo downloadTask;
	
	public static void download(String url,String dir,String classIdentifier){
		String name = "resource";
		if(".apk".equals(classIdentifier)){
			// For APKs the file name is cut from dir, which must end in a name with an extension
			// after its last slash, e.g. "x/games/demo.apk" gives "demo"; the target folder then
			// becomes the shared APK download folder.
			name = dir.substring(dir.lastIndexOf("/")+1,dir.lastIndexOf("."));
			dir = AppPaths.APK_DOWNLOAD_DIR+"/";
		}
		downloadTask = DownloadManager2.getInstance().createInfo(url, classIdentifier,name, dir);
		DownloadManager2.getInstance().startThreaded(downloadTask,new DownloadManager2.DownloadCallback() {
			@Override
			public void onDownloadCallback(DownloadInfo info) {
	            // 1：下载中，4：下载失败，5：下载完成
	            if (info.state == DownloadManager2.STATE_DOWNLOADING) {
	                // Multiplying by 100L before dividing keeps the math in long and stops small
	                // ratios truncating to zero, e.g. 512 of 2048 bytes gives 25.
	                SharedPrefs.putString("progress",(100L * info.downloadedBytes / info.totalBytes)+"");
	            } else if (info.state == DownloadManager2.STATE_FAILED) {
	            	SharedPrefs.putString("progress","-1");
	            } else if (info.state == DownloadManager2.STATE_COMPLETED) {
	            	SharedPrefs.putString("progress","100");
	            }
			}
		});
	}
	
	private static void unzip(File srcZipFile, String targetFolder) throws Exception {
		SharedPrefs.putString("unzip_Status", "0");
		ZipUtils.unzipTo(srcZipFile,targetFolder);
    	FileUtil.deleteFile(srcZipFile.getAbsolutePath());
    	// Set only after both extraction and deletion succeed, so an exception leaves the status
    	// at "0".
    	SharedPrefs.putString("unzip_Status", "1");
    }
    
    /**
     * 解压缩
     */
    public static void unzipResource(String path){
    	String folderName = path + "/resource";
    	File file = new File(folderName + ".zip");
    	try {
			unzip(file, folderName);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 手动取消下载
     */
    public static void cancelDownload(){
    	if(downloadTask != null){
    		// Pauses the task rather than removing it, with no callback.
    		DownloadManager2.getInstance().pauseWithCallback(downloadTask,null);
    	}
    }
}
