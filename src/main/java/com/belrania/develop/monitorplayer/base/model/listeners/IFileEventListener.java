/*
 * Callbacks for file upload and download results, with onError inherited from IModelListener.
 */
package com.belrania.develop.monitorplayer.base.model.listeners;

public interface IFileEventListener extends IModelListener {

    void onFileUploaded(String localPath, String remoteUrl);

    void onFileDownloaded(String remoteUrl);

}
