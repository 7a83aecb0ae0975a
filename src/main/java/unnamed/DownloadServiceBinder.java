/*
 * Binder that holds the download service instance so a client bound to it can call the service
 * directly.
 */
package unnamed;

import android.os.Binder;

import com.miberen.mapapp.download.ADownloadService;

public final class DownloadServiceBinder extends Binder {

    public final ADownloadService service;

    public DownloadServiceBinder(ADownloadService service) {
        this.service = service;
    }

}
