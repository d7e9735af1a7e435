/*
 * Callbacks for a finished download by local path, or an upload by path and returned file id.
 */
package com.belrania.lanch.rl.biz.base.model.listeners;

public interface IFileEventListener extends IModelListener {

    void  onFileDownloaded(String filePath);

    void onFileUploaded(String path,String fileId);
}
