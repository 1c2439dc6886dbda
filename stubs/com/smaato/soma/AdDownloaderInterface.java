// Stand-in for the Smaato SOMA SDK's AdDownloaderInterface: the downloader passed to the listener.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
